CREATE TABLE category (name TEXT, type TEXT, title TEXT);
CREATE TABLE message (category TEXT, text TEXT, favourite INTEGER DEFAULT 0, sent INTEGER DEFAULT 0);
INSERT INTO category VALUES ('Letters', 'page', 'Letters'), ('Poems', 'page', 'Poems'),
 ('morning', 'Letters', 'Good Morning'), ('missing', 'Letters', 'Missing You'), ('sorry', 'Letters', 'Sorry'),
 ('short', 'Poems', 'Short Poems'), ('night', 'Poems', 'Good Night');
INSERT INTO message (category, text) VALUES
 ('morning', 'Good morning, my love. The sun came up, but you are still the brightest thing in my day.'),
 ('morning', 'I woke up smiling, because the first thought I had was you. Have a beautiful day.'),
 ('missing', 'The miles between us are long, but every one of them leads back to you. I miss you.'),
 ('missing', 'My coffee is cold, the room is quiet, and I keep looking at the door. Come home soon.'),
 ('sorry', 'I was wrong, and I am sorry. You matter more to me than being right ever will.'),
 ('sorry', 'Forgive me for the words I said in haste. Here are the ones I mean: I love you.'),
 ('short', 'Roses need the rain, stars need the night, and I need you to make my world right.'),
 ('short', 'Your hand in mine, a quiet street, two hearts that learned a single beat.'),
 ('night', 'The moon is keeping watch for me tonight. Sleep well, and dream of us.'),
 ('night', 'Close your eyes, my dear, the day is done; tomorrow we will greet the sun as one.');
